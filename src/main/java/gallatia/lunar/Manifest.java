/*
 * Holds the app's custom message permission name as a string constant.
 */
package gallatia.lunar;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "gallatia.lunar.permission.C2D_MESSAGE";
    }
}

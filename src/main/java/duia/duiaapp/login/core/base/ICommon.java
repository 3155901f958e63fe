package duia.duiaapp.login.core.base;

/**
 * Marker for the screens built on the DActivity template.
 */
public interface ICommon {
}

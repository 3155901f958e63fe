package duia.duiaapp.core.dialog.stub;

/**
 * Has no fields or methods.
 */
public class DialogStub {
}

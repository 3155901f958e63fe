package duia.duiaapp.core.event;

/**
 * 去班级: posted by the pay page when the user chooses to go to the class.
 */
public class ToClassEvent {
}

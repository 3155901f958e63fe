package duia.duiaapp.core.event;

/**
 * 首页显示: asks the recruit home to show its first-run job selector.
 */
public class HomeShowEvent {
}

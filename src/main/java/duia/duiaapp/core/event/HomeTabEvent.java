package duia.duiaapp.core.event;

/**
 * 切到首页tab: posted when the main screen switches to the home tab.
 */
public class HomeTabEvent {
}

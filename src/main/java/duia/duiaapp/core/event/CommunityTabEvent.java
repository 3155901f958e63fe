package duia.duiaapp.core.event;

/**
 * 切到社区tab: posted when the main screen switches to the community tab.
 */
public class CommunityTabEvent {
}

package duia.duiaapp.core.webview.other;

/**
 * Posted (sticky) when a web page reports that an agreement, an insurance or a class service was
 * done: the class screens load their data again.
 */
public class ReloadEvent {
}

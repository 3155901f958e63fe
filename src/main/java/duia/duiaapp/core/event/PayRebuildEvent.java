package duia.duiaapp.core.event;

/**
 * 重修支付: posted when a rebuild (re-take) order was paid.
 */
public class PayRebuildEvent {
}

package duia.duiaapp.core.event;

/**
 * 支付成功: posted by the pay page after a paid order; the course list reloads.
 */
public class PaySuccessEvent {
}

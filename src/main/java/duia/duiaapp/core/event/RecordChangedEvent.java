package duia.duiaapp.core.event;

/**
 * 学习记录变化: posted when the local video records were replaced by the synced ones.
 */
public class RecordChangedEvent {
}

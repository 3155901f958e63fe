package duia.duiaapp.core.event;

/**
 * 班级数据变化: posted by a push about a class change; class data reloads.
 */
public class ClassDataEvent {
}

package duia.duiaapp.core.event;

/**
 * 班级升级: posted when the class of the course list was upgraded.
 */
public class ClassUpgradeEvent {
}

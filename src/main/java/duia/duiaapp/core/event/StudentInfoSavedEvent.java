package duia.duiaapp.core.event;

/**
 * 学籍卡已保存: posted after the student roll card was saved.
 */
public class StudentInfoSavedEvent {
}

/*
 * Empty marker event with no fields; OtherClassFragment posts one just before opening
 * OtherClassActivity.
 */
package com.evdanix.banji.ui.otherclassdialog.event;

public class ClassRefreshEvent {
}

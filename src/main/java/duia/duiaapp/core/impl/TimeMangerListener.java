/*
 * Single-method listener that is handed a TimeMangerEntity when a time changes.
 */
package duia.duiaapp.core.impl;

import duia.duiaapp.core.model.TimeMangerEntity;

public interface TimeMangerListener {
    void onTimeChanged(TimeMangerEntity entity);
}

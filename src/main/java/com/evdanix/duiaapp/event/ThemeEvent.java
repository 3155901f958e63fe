/*
 * Carries one home theme entity, stored as given at construction and returned unchanged by
 * getTheme.
 */
package com.evdanix.duiaapp.event;

import duia.duiaapp.core.model.HomeThemeEntity;

public class ThemeEvent {
    private HomeThemeEntity theme;
    public ThemeEvent(HomeThemeEntity theme) {
        this.theme = theme;
    }
    public HomeThemeEntity getTheme() {
        return theme;
    }
}

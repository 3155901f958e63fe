/*
 * Declares no methods. NewsDetailPresenter only stores a reference of this type.
 */
package com.evdanix.banji.ui.mynews.view;

public interface NewsDetailView {
}

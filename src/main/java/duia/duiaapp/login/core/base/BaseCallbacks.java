package duia.duiaapp.login.core.base;

import duia.duiaapp.core.base.BaseClickListeners;

/**
 * Callbacks of the login screens. A ClickCallback is also a core BaseClickListener, so a login
 * screen can be handed to either BindingClickHelper.
 */
public class BaseCallbacks {

    private BaseCallbacks() {
    }

    /**
     * A click on a view, delivered by login BindingClickHelper.bindClick / bindClickDelegate.
     */
    public interface ClickCallback extends BaseClickListeners.BaseClickListener {
    }

    /**
     * The new text of a watched TextView, delivered by BindingClickHelper.bindTextChanges.
     */
    public interface OnTextChangedListener {
        void onTextChanged(CharSequence text);
    }
}

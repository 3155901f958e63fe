package duia.duiaapp.login.core.base.contract;

/**
 * A model or presenter that holds request subscriptions: dispose() cancels those still running,
 * so no answer reaches a screen that has gone.
 */
public interface IPresenter {

    void dispose();
}

package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.contract.IPresenter;

/**
 * MVP presenter with a view V and a model M. The model is made by createModel() the first time
 * it is asked for and then kept (getRepository); getModel() hands out that same model unless a
 * subclass overrides it. detachView() cancels the model's requests and drops the view.
 */
public abstract class BaseMvpPresenter<V, M extends IPresenter> {

    private V view;

    private M repository;

    public BaseMvpPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    protected M getModel() {
        return getRepository();
    }

    protected M getRepository() {
        if (repository == null) {
            repository = createModel();
        }
        return repository;
    }

    protected abstract M createModel();

    public void detachView() {
        if (repository != null) {
            repository.dispose();
        }
        view = null;
    }
}

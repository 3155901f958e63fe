/*
 * Interface adding no members to IPresenter, implemented by the third-party register model.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.core.base.contract.IPresenter;

public interface AuthModel extends IPresenter {
}

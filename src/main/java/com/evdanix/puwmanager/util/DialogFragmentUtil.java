/*
 * Reads the private mShownByMe flag of a support DialogFragment by reflection. isShownByMe walks
 * up from the fragment's superclass to the class whose simple name matches DialogFragment. It then
 * reads that class's declared field from the given instance. If the field is missing or cannot be
 * accessed, it logs the exception and returns false.
 */
package com.evdanix.puwmanager.util;

import android.support.v4.app.DialogFragment;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class DialogFragmentUtil {

    public boolean isShownByMe(DialogFragment currentFragment){

        // The search starts at the superclass and compares simple names only, so the argument is
        // expected to be a subclass of DialogFragment.
        Class superclass = currentFragment.getClass().getSuperclass();
        Log.e("FragmentUtil","simpleName = "+superclass.getSimpleName());
        while(true){
            if (superclass.getSimpleName().equals(DialogFragment.class.getSimpleName())){

                break;
            } else {
                superclass = superclass.getSuperclass();
                Log.e("FragmentUtil","superclass.getSuperclass = "+superclass.getSimpleName());
            }
        }


        try {
            // getDeclaredField looks only in the matched class itself, so the field must be
            // declared exactly there.
            Field declaredField = superclass.getDeclaredField("mShownByMe");
            declaredField.setAccessible(true);
            Log.e("FragmentUtil","fragmentByTag is mShownByMe = " + declaredField.getName());
            // Field.get returns a boxed Boolean, which is unboxed by the cast.
            boolean mShownByMe = (boolean) declaredField.get(currentFragment);

            Log.e("FragmentUtil","fragmentByTag is mShownByMe = " + mShownByMe);
            return mShownByMe;
        } catch (NoSuchFieldException e) {
            Log.e("FragmentUtil","fragmentByTag is NoSuchFieldException = "+android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("FragmentUtil","fragmentByTag is IllegalAccessException = "+android.util.Log.getStackTraceString(e));
        }
        // false is returned both for a dialog not shown by itself and for a reflection failure, so
        // callers cannot tell the two apart.
        return false;
    }
}

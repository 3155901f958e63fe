package com.evdanix.banji.ui.myclass.sort;

/**
 * Supplies an instance of {@code T}.
 */
public interface Provider<T> {

    /**
     * Single abstract method, so a lambda can implement it.
     */
    public  T get();
}

package com.welbevex.pagancalendar.permission;

/**
 * Azione eseguita dopo la concessione di un'autorizzazione, con un callback opzionale in caso di rifiuto
 */
public abstract  class PermissionRequestRunnable implements Runnable{
    /**
     * Does nothing by default; subclasses override it to react to a denial.
     */
    public void permissionDenied() {
    }
}

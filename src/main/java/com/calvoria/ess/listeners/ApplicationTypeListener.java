/*
 * Callback receiving the ApplicationType that was selected as one model object.
 */
package com.calvoria.ess.listeners;

import com.calvoria.ess.model.ApplicationType;

public interface ApplicationTypeListener {
    void onApplicationTypeSelected(ApplicationType applicationType);
}

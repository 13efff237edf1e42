/*
 * Subclasses the MAP information provider without adding any behaviour.
 */
package com.amazon.firerestapiframework.map;

import com.amazon.identity.auth.device.api.MAPInformationProvider;

public class RestFrameworkMAPInformationProvider extends MAPInformationProvider {
}

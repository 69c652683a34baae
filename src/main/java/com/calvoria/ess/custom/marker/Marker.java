/*
 * Empty interface: it declares no methods, so implementing it adds only a type.
 */
package com.calvoria.ess.custom.marker;

public interface Marker {
}

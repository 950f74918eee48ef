/* Stand-in for the vivo ad SDK (not served by any registry): serves a plain placeholder ad. */
package com.vivo.mobilead.model;

public class VLocation {
}

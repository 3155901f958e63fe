// Stand-in for the Gensee live/VOD SDK (vendor SDK with native code, no registry serves it): the kind of Gensee service a login targets.
package com.gensee.common;

public enum ServiceType {
    ST_CASTLINE
}

// Stand-in for the Meiqia customer-service SDK (vendor SDK, no registry serves it): how a chat is routed
// when the chosen agent group is busy.
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_NONE
}

// Stand-in for the Gensee live/VOD SDK (vendor SDK with native code, no registry serves it): a question/answer message of a recording (type only here).
package com.gensee.entity;

public class QAMsg {
}

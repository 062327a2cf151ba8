// Stand-in for iFlytek MSC's com.iflytek.cloud.SynthesizerListener (SDK not served): the stand-in makes no callbacks.
package com.iflytek.cloud;

public interface SynthesizerListener {
}

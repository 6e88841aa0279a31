// Stand-in for an outside crash-reporting kit (com.sdk.kit.DefaultKit), which no registry serves. It reports nothing.
package com.sdk.kit;

public class DefaultKit {
}

// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

/** Which labels of other layers a layer's labels compete with for space. */
public enum CompetitionType { None, Upper, Same, Lower, All }

// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

/** What part of a label takes part in the competition: its icon with its text, or the whole POI. */
public enum CompetitionUnit { IconAndText, Poi }

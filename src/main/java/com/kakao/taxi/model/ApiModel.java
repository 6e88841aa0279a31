package com.kakao.taxi.model;

/**
 * Base of the models the old app builds from server JSON.
 */
public class ApiModel {
}

package com.kakao.vectormap;

/**
 * Icon 간의 경쟁 정책 옵션
 */
public final class PoiCompetition {
    /**
     * 경쟁 타입 종류
     */
    public enum Type {
        /**
         * 배경 모드, 다른 Icon 에 영향을 받지 않고 독립적으로 표시된다.
         */
        None(0),
        /**
         * 모든 Icon 의 상호 영향을 받고 겹침이 없도록 배치된다.
         */
        All(1),
        /**
         * 높은 Ordering 값을 갖고 있는 Icon 의 영향을 받는다.
         * 이때 현재값과 같은 Ordering 값을 무시한다.
         */
        Upper(2),
        /**
         * 높은 Ordering 값을 갖고 있는 Icon 의 영향을 받는다.
         * 낮은 Ordering 값을 갖고 있는 Icon 에 영향을 준다
         */
        UpperLower(3),
        /**
         * 현재 값보다 높거나 곹은 Ordering 값을 갖고 있는 Icon 의 영향을 받는다.
         */
        UpperSame(4),
        /**
         * 같은 Ordering 값을 갖고 있는 Icon 의 영향을 받는다.
         */
        Same(5),
        /**
         * 같거나 더 낮은 Ordering 값은 갖고 있는 Icon 의 영향을 받는다.
         */
        SameLower(6),
        /**
         * 같거나 낮은 Ordering 값을 갖고 있는 Icon 의 영향을 받고 이 Icon 들에게 영향을 준다.
         * 기존 Icon 이 처리되는 사항에 상관없이 같거나 낮은 Ordering 값이 무조건 보이도록 하는 모드이다.
         */
        Lower(7),
        /**
         * 아래는 확장을 위한 타입이다.
         */
        Background(8),
        /**
         * Not a competition mode. Its value 9 equals the number of types declared above it.
         */
        CompetitionTypeLength(9);


        private final int value;

        /**
         * Codes match declaration order, 0 through 9. toString() writes this code.
         */
        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }


    /**
     * Poi 충돌 정책 종류
     */
    public Type type;

    /**
     * 같은 ordering 값인 경우  icon 우선인지 text 우선인지를 결정한다.
     */
    public boolean iconFirst;

    /**
     * 충돌 정책에 대한 ordering 값
     */
    public int orderingType;


    /**
     * Private; create() passes orderingType 0, and iconFirst is false unless given.
     */
    private PoiCompetition(Type type, int orderingType, boolean iconFirst) {
        this.type = type;
        this.iconFirst = iconFirst;
        this.orderingType = orderingType;
    }


    /**
     * 충돌 옵션 생성
     */
    public static PoiCompetition create(Type type) {
        return new PoiCompetition(type, 0, false);
    }

    /**
     * 충돌 옵션 생성
     *
     * @param iconFirst true 로 설정시, 같은 orderingType 을 갖는 poi의 경쟁 상황이 생겼을 때,
     *                  다른 poi의 text 와 자신의 icon과 경쟁을 붙인다.
     *                  즉, 자신의 text 우선 보이게 하고 다른 poi의 text 제거 시도
     */
    public static PoiCompetition create(Type type, boolean iconFirst) {
        return new PoiCompetition(type, 0, iconFirst);
    }


    /**
     * 충돌 정책에 대한 ordering 값을 설정한다.
     *
     * @return 반환값은 메소드 체이닝을 위해 같은 객체를 반환한다.
     */
    public PoiCompetition setOrderingType(int order) {
        this.orderingType = order;
        return this;
    }

    /**
     * 맵 데이터에 입력할 수 있는 문자열을 생성한다.
     *
     * @return 맵 데이터에 입력할 수 있는 문자열
     */
    @Override
    public String toString() {
        // Writes the type as its numeric code, not its name. For example,
        // create(Type.All).setOrderingType(3) gives "PoiCompetition{type=1, orderingType=3,
        // iconFirst=false}". A null type throws.
        return "PoiCompetition"
                + "{type="
                + this.type.getValue()
                + ", orderingType="
                + this.orderingType
                + ", iconFirst="
                + this.iconFirst
                + "}";
    }

}

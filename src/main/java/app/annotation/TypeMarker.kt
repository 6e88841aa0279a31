package app.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

// `@Retention` 메타 어노테이션을 통해, 런타임 시점의 메타 데이터를 활용할 수 있도록 설정
// AST -> 바이트코드 변환할 때 어노테이션 삭제하지 않고, 클래스 파일에 걸어둠
@Retention(AnnotationRetention.RUNTIME)
// 어노테이션 대상 지정!
@Target(AnnotationTarget.CLASS)
annotation class TypeMarker

package sdk.datafile

import PG.a_2
import PG.b_2

internal interface LoggerProvider {

  val logger: a_2
    get() = b_2.getLogger(this.javaClass)
}

package app.usecase5

/*
 * The service holders that the Koin factories Single/Pair/TripleServiceFactory* build: each keeps
 * the UI service(s) the factory resolves from its scope, in the factory's order. Nothing in the
 * tree names the services' type, so they are kept as Any (a scope holding no such definition makes
 * the factory's get throw, as the factories say).
 */

class SingleServiceOne(val uiService: Any)
class SingleServiceTwo(val uiService: Any)
class SingleServiceThree(val uiService: Any)
class SingleServiceFour(val uiService: Any)
class SingleServiceFive(val uiService: Any)
class SingleServiceSix(val uiService: Any)
class SingleServiceSeven(val uiService: Any)
class SingleServiceEight(val uiService: Any)
class SingleServiceNine(val uiService: Any)
class SingleServiceTen(val uiService: Any)
class SingleServiceEleven(val uiService: Any)
class SingleServiceTwelve(val uiService: Any)
class SingleServiceThirteen(val uiService: Any)
class SingleServiceFourteen(val uiService: Any)
class SingleServiceFifteen(val uiService: Any)
class SingleServiceSixteen(val uiService: Any)
class SingleServiceSeventeen(val uiService: Any)
class SingleServiceEighteen(val uiService: Any)

class PairServiceOne(val uiService1: Any, val uiService2: Any)
class PairServiceTwo(val uiService1: Any, val uiService2: Any)
class PairServiceThree(val uiService1: Any, val uiService2: Any)
class PairServiceFour(val uiService1: Any, val uiService2: Any)

class TripleServiceOne(val uiService1: Any, val uiService2: Any, val uiService3: Any)

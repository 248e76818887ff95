package unnamed

// Führt den Request mit Anfragetyp 1 aus
suspend inline fun ob2.requestLoadCoroutine(request: qx0): Any? = a0(request, 1)

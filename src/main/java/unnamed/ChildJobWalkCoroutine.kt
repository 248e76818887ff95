package unnamed

class ChildJobWalkCoroutine(
    private val job: m21
) {
    // Yields the job of every child handle attached to the job's current state.
    suspend fun run(scope: vo2<m21>) {
        val state = m21.ao.get(job)
        // If the state is an ru, only its own A0 is yielded and the list is not walked.
        if (state is ru) {
            scope.ao(state.A0)
            return
        }
        if (state !is gz0) return
        val list = state.aO() ?: return
        var node = j91.ao.get(list) as j91
        // The list is circular. The walk ends when the next node is the list object itself.
        while (node != list) {
            if (node is ru) {
                scope.ao(node.A0)
            }
            node = node.a1()
        }
    }
}

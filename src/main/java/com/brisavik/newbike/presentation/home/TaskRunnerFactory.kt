/*
 * Factory function object that builds a new TaskRunner on every invoke call.
 */
package com.brisavik.newbike.presentation.home

import common.TaskRunner

object TaskRunnerFactory : () -> TaskRunner {
    override fun invoke(): TaskRunner = TaskRunner()
}

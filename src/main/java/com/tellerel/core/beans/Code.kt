package com.tellerel.core.beans

typealias Code<T> = Code2<T>

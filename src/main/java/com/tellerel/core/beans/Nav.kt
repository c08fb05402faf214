package com.tellerel.core.beans

typealias Nav = Navigation

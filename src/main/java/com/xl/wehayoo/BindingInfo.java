/*
 * Empty class that exists only to carry the data binding build-info annotation.
 */
package com.xl.wehayoo;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingInfo {}

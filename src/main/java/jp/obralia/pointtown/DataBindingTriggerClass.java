/*
 * Marker class carrying @BindingBuildInfo for the data binding annotation processor.
 */
package jp.obralia.pointtown;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}

package com.lwh.image.bean

/**
 * One card of the scan list: its scan type, title, description and icon.
 */
data class ScanItem(val scanType: String, val title: String, val description: String, val icon: Int)

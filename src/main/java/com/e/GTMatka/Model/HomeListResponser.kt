package com.e.GTMatka.Model

/**
 * The home list response type that BlankFragment keeps a field of.
 */
class HomeListResponser

package com.yy.only.base.view;

/**
 * Empty package-private class with no fields or methods.
 */
class Spacer
{
}

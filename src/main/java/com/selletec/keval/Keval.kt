package com.selletec.keval

/**
 * Evaluates what the calculator keypad builds: numbers with ".", the binary operators + - * / %
 * (* / % bind tighter than + -, all left associative) and a leading minus.
 * A malformed expression throws an IllegalArgumentException whose message tells what is wrong.
 */
object Keval {
    private val operators: Map<Char, KevalBinaryOperator> = mapOf(
        '+' to KevalBinaryOperator(1, true) { a, b -> a + b },
        '-' to KevalBinaryOperator(1, true) { a, b -> a - b },
        '*' to KevalBinaryOperator(2, true) { a, b -> a * b },
        '/' to KevalBinaryOperator(2, true) { a, b -> a / b },
        '%' to KevalBinaryOperator(2, true) { a, b -> a % b },
    )

    fun evaluate(expression: String): Double {
        val tokens = tokenize(expression)
        val position = intArrayOf(0)
        val value = parse(tokens, position, 0)
        if (position[0] < tokens.size) throw IllegalArgumentException("Unexpected ${tokens[position[0]]}")
        return value
    }

    // Numbers become Doubles, operators stay Chars; a minus at the start belongs to the first number.
    private fun tokenize(expression: String): List<Any> {
        val tokens = ArrayList<Any>()
        var i = 0
        while (i < expression.length) {
            val c = expression[i]
            if (c.isDigit() || c == '.' || (c == '-' && tokens.isEmpty())) {
                var end = i + 1
                while (end < expression.length && (expression[end].isDigit() || expression[end] == '.')) end++
                val text = expression.substring(i, end)
                tokens.add(text.toDoubleOrNull() ?: throw IllegalArgumentException("Invalid number $text"))
                i = end
            } else if (operators.containsKey(c)) {
                tokens.add(c)
                i++
            } else if (c.isWhitespace()) {
                i++
            } else {
                throw IllegalArgumentException("Invalid symbol $c")
            }
        }
        if (tokens.isEmpty()) throw IllegalArgumentException("Empty expression")
        return tokens
    }

    // Precedence climbing: reads a number, then applies operators binding at least min_precedence.
    private fun parse(tokens: List<Any>, position: IntArray, min_precedence: Int): Double {
        var left = tokens.getOrNull(position[0]) as? Double
            ?: throw IllegalArgumentException("Missing number")
        position[0]++
        while (position[0] < tokens.size) {
            val operator = operators[tokens[position[0]]] ?: throw IllegalArgumentException("Missing operator")
            if (operator.precedence < min_precedence) break
            position[0]++
            val next_precedence = if (operator.isLeftAssociative) operator.precedence + 1 else operator.precedence
            left = operator.implementation(left, parse(tokens, position, next_precedence))
        }
        return left
    }
}

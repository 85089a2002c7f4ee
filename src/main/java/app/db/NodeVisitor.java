package app.db;

import app.tree.TreeVisitor;

/**
 * One visit overload per SqlParser node type, each returning an Object whose meaning is up to the
 * implementation. Java picks among them by the argument's declared type at compile time. To reach
 * the method for a node's runtime class, the call must be made where that class is statically
 * known. Every method is abstract and BaseNodeVisitor implements each one, so a node type added
 * here needs its delegating method there too.
 */
public interface NodeVisitor extends TreeVisitor {
  Object visit(SqlParser.RollbackStmt node);

  Object visit(SqlParser.ColumnName node);

  Object visit(SqlParser.ConflictClause node);

  Object visit(SqlParser.AggregateFunctionInvocation node);

  Object visit(SqlParser.SavepointName node);

  Object visit(SqlParser.CreateTriggerStmt node);

  Object visit(SqlParser.DeleteStmt node);

  Object visit(SqlParser.FrameSpec node);

  Object visit(SqlParser.ModuleName node);

  Object visit(SqlParser.RaiseFunction node);

  Object visit(SqlParser.ForeignTable node);

  Object visit(SqlParser.PragmaValue node);

  Object visit(SqlParser.UpdateStmt node);

  Object visit(SqlParser.JoinConstraint node);

  Object visit(SqlParser.AscDesc node);

  Object visit(SqlParser.CreateTableStmt node);

  Object visit(SqlParser.TypeName node);

  Object visit(SqlParser.BeginStmt node);

  Object visit(SqlParser.CommitStmt node);

  Object visit(SqlParser.PragmaStmt node);

  Object visit(SqlParser.AlterTableStmt node);

  Object visit(SqlParser.ColumnConstraint node);

  Object visit(SqlParser.WithClause node);

  /**
   * This is distinct from visit(SqlStmt) and visit(ParseRoot), since each level has its own
   * abstract method.
   */
  Object visit(SqlParser.SqlStmtList node);

  Object visit(SqlParser.LiteralValue node);

  Object visit(SqlParser.JoinOperator node);

  Object visit(SqlParser.ErrorMessage node);

  Object visit(SqlParser.RecursiveCte node);

  Object visit(SqlParser.TransactionName node);

  Object visit(SqlParser.ColumnNameList node);

  Object visit(SqlParser.DropStmt node);

  Object visit(SqlParser.TableConstraint node);

  Object visit(SqlParser.TableOrSubquery node);

  Object visit(SqlParser.ViewName node);

  Object visit(SqlParser.InsertStmt node);

  Object visit(SqlParser.IndexName node);

  Object visit(SqlParser.CteTableName node);

  /**
   * This is distinct from visit(UpdateStmt), so implementations must cover both, as with the
   * DeleteStmt pair.
   */
  Object visit(SqlParser.UpdateStmtLimited node);

  Object visit(SqlParser.WindowName node);

  Object visit(SqlParser.CreateIndexStmt node);

  Object visit(SqlParser.CreateViewStmt node);

  Object visit(SqlParser.ForeignKeyClause node);

  Object visit(SqlParser.QualifiedTableName node);

  Object visit(SqlParser.UnaryOperator node);

  Object visit(SqlParser.CompoundOperator node);

  Object visit(SqlParser.TableAlias node);

  Object visit(SqlParser.AnalyzeStmt node);

  Object visit(SqlParser.ModuleArgument node);

  Object visit(SqlParser.CollationName node);

  Object visit(SqlParser.ColumnAlias node);

  Object visit(SqlParser.TriggerName node);

  Object visit(SqlParser.ReleaseStmt node);

  Object visit(SqlParser.SelectCore node);

  Object visit(SqlParser.CommonTableExpression node);

  Object visit(SqlParser.LimitStmt node);

  Object visit(SqlParser.UpsertClause node);

  Object visit(SqlParser.TableOrIndexName node);

  Object visit(SqlParser.ValuesClause node);

  /**
   * This is the only expression overload, so any Expr, including its subclasses, binds here.
   */
  Object visit(SqlParser.Expr node);

  Object visit(SqlParser.OrderByStmt node);

  Object visit(SqlParser.DeleteStmtLimited node);

  Object visit(SqlParser.ParseRoot node);

  Object visit(SqlParser.ColumnDef node);

  Object visit(SqlParser.SqlStmt node);

  Object visit(SqlParser.WindowFunctionInvocation node);

  Object visit(SqlParser.FilterClause node);

  Object visit(SqlParser.Keyword node);

  Object visit(SqlParser.VacuumStmt node);

  Object visit(SqlParser.SavepointStmt node);

  Object visit(SqlParser.SchemaName node);

  Object visit(SqlParser.ResultColumn node);

  Object visit(SqlParser.CreateVirtualTableStmt node);

  Object visit(SqlParser.WindowDefn node);

  Object visit(SqlParser.FactoredSelectStmt node);

  Object visit(SqlParser.TableFunctionName node);

  Object visit(SqlParser.Alias node);

  Object visit(SqlParser.AnyName node);

  Object visit(SqlParser.PragmaName node);

  Object visit(SqlParser.OverClause node);

  Object visit(SqlParser.JoinClause node);

  Object visit(SqlParser.TableName node);

  Object visit(SqlParser.SimpleFunctionInvocation node);

  Object visit(SqlParser.SignedNumber node);

  Object visit(SqlParser.SimpleSelectStmt node);

  Object visit(SqlParser.CompoundSelectStmt node);

  Object visit(SqlParser.Name node);

  Object visit(SqlParser.CommonTableStmt node);

  Object visit(SqlParser.SelectStmt node);

  Object visit(SqlParser.FrameClause node);

  Object visit(SqlParser.OrderingTerm node);

  Object visit(SqlParser.DefaultValue node);

  Object visit(SqlParser.AttachStmt node);

  Object visit(SqlParser.IndexedColumn node);

  Object visit(SqlParser.FunctionName node);

  Object visit(SqlParser.DetachStmt node);

  Object visit(SqlParser.ReindexStmt node);
}
